/*
 * Serves two shapes with one class: an employee page (data plus hasNext) or a single role or group
 * (id, roleName or groupName, text). Fields a given shape does not use keep their defaults, null
 * or false. Only checked can change after filling, through setChecked, so a list screen can mark
 * selection on the item itself. Each EmployeeData is one employee record with contact, login, pay,
 * date and picture details, exposed through getters only.
 */
package cn.melvonor.carrepair.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of employees (data, hasNext), or one role or group of the shop (id, roleName/groupName).
 */
public class EmployeeModel implements Serializable {

    private String id;
    private String roleName;
    private String groupName;
    private String text;
    /**
     * The only field the class lets callers change; it starts false on every instance.
     */
    private boolean checked;
    /**
     * Null when the object stands for a role or group instead of a page.
     */
    private List<EmployeeData> data;
    private boolean hasNext;

    public String getId() {
        return id;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getText() {
        return text;
    }

    /**
     * Named getChecked rather than the usual isChecked form for a boolean.
     */
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<EmployeeData> getData() {
        return data;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public static class EmployeeData implements Serializable {

        private String id;
        private String name;
        private String phone;
        private String username;
        private String password;
        private String imUsername;
        /**
         * avatar and avatarUrl are separate fields; this class does not derive one from the other.
         */
        private String avatar;
        private String avatarUrl;
        /**
         * An int code whose values this class does not define; it stays 0 when unset.
         */
        private int sex;
        private String job;
        private String role;
        /**
         * roleIds and groupId are both lists, so one employee can carry several roles and groups,
         * while groupName is a single text beside them.
         */
        private List<String> roleIds;
        private List<String> groupId;
        private String groupName;
        private String salary;
        private String address;
        private String idCode;
        /**
         * Both dates are longs that stay 0 when absent, so a 0 leaveDate cannot be told apart from
         * a missing one.
         */
        private long joinDate;
        private long leaveDate;
        private List<String> pictureUrls;
        private String remark;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getImUsername() {
            return imUsername;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getSex() {
            return sex;
        }

        public String getJob() {
            return job;
        }

        public String getRole() {
            return role;
        }

        public List<String> getRoleIds() {
            return roleIds;
        }

        public List<String> getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getSalary() {
            return salary;
        }

        public String getAddress() {
            return address;
        }

        public String getIdCode() {
            return idCode;
        }

        public long getJoinDate() {
            return joinDate;
        }

        public long getLeaveDate() {
            return leaveDate;
        }

        public List<String> getPictureUrls() {
            return pictureUrls;
        }

        public String getRemark() {
            return remark;
        }
    }
}
