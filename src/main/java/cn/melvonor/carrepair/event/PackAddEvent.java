/*
 * Serializable event that carries a list of statistics beans nested in the VIP list model. The
 * constructor and the setter store the given list reference directly, so any later change to that
 * list is seen by whoever reads the event.
 */
package cn.melvonor.carrepair.event;

import cn.melvonor.carrepair.model.v2Model.VIPListModel;

import java.io.Serializable;
import java.util.List;

public class PackAddEvent implements Serializable {

    private List<VIPListModel.DataBean.FrequencyCardsBean.StatisticsBean> projects;
    public PackAddEvent(List<VIPListModel.DataBean.FrequencyCardsBean.StatisticsBean> projects){
        this.projects =projects;
    }

    public List<VIPListModel.DataBean.FrequencyCardsBean.StatisticsBean> getProjects() {
        return projects;
    }

    public void setProjects(List<VIPListModel.DataBean.FrequencyCardsBean.StatisticsBean> projects) {
        this.projects = projects;
    }
}
