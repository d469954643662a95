/*
 * Wraps one page of member cards: data rows, the total count across pages and a hasNext flag. Each
 * DataBean is one stored-value card with its owner, card name, two discount values, balance, dates
 * and seller. It also lists the package cards bound to that member as FrequencyCardsBean entries,
 * each with one StatisticsBean per project giving total, used and remaining counts.
 */
package cn.melvonor.carrepair.model.v2Model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of member (stored-value) cards with the package cards bound to each member.
 */
public class VIPListModel implements Serializable {

    private List<DataBean> data;
    private int total;
    private boolean hasNext;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    /**
     * The nested beans implement Serializable as well, which Java serialization needs for every
     * object reached through these lists.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String owner;
        private String cardName;
        /**
         * The two discounts are ints as received; nothing here converts them to a rate.
         */
        private int hourPriceDiscount;
        private int accessoryDiscount;
        private double balacne;
        private long createdOn;
        private long expriy;
        private String seller;
        /**
         * frequencyCards has no initializer, so it is null when the source leaves it out; check
         * before iterating.
         */
        private List<FrequencyCardsBean> frequencyCards;

        public String getId() {
            return id;
        }

        public String getOwner() {
            return owner;
        }

        public String getCardName() {
            return cardName;
        }

        public int getHourPriceDiscount() {
            return hourPriceDiscount;
        }

        public int getAccessoryDiscount() {
            return accessoryDiscount;
        }

        public double getBalacne() {
            return balacne;
        }

        public long getCreatedOn() {
            return createdOn;
        }

        public long getExpriy() {
            return expriy;
        }

        public String getSeller() {
            return seller;
        }

        public List<FrequencyCardsBean> getFrequencyCards() {
            return frequencyCards;
        }

        public static class FrequencyCardsBean implements Serializable {

            private String id;
            private String cardName;
            private long expiryOn;
            private List<StatisticsBean> statistics;

            public String getId() {
                return id;
            }

            public String getCardName() {
                return cardName;
            }

            public long getExpiryOn() {
                return expiryOn;
            }

            public List<StatisticsBean> getStatistics() {
                return statistics;
            }

            /**
             * setStatistics swaps the list reference, and the old list is left unchanged.
             */
            public void setStatistics(List<StatisticsBean> statistics) {
                this.statistics = statistics;
            }

            /**
             * Uses of one project on a package card.
             */
            public static class StatisticsBean implements Serializable {

                private String projectId;
                private String projectName;
                /**
                 * total, used and surplus are stored separately, and nothing here recomputes
                 * surplus. For example, total 5 and used 2 give surplus 3 only if the source sent
                 * 3, so a caller that changes total with setTotal must also call setSurplus.
                 */
                private int total;
                private int used;
                private int surplus;

                public String getProjectId() {
                    return projectId;
                }

                public void setProjectId(String projectId) {
                    this.projectId = projectId;
                }

                public String getProjectName() {
                    return projectName;
                }

                public void setProjectName(String projectName) {
                    this.projectName = projectName;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                public int getUsed() {
                    return used;
                }

                public int getSurplus() {
                    return surplus;
                }

                public void setSurplus(int surplus) {
                    this.surplus = surplus;
                }
            }
        }
    }
}
