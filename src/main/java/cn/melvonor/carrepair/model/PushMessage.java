/*
 * Stores push messages as database rows through LitePal: the full constructor fills every column
 * except id, and the save and query methods inherited from LitePalSupport move instances to and
 * from the database. Every field has a getter and a setter, so a loaded row can be changed (for
 * example its isRead flag) and saved again.
 */
package cn.melvonor.carrepair.model;

import org.litepal.crud.LitePalSupport;

/**
 * A push message kept in the local database (LitePal). type is the push "action", serviceId the
 * order it is about, isRead 0/1.
 */
public class PushMessage extends LitePalSupport {

    /**
     * LitePal treats a field named id as the row's generated key, so the full constructor leaves
     * it at 0 and it gets its value when the message is saved.
     */
    private long id;
    private String title;
    private String body;
    private long time;
    private String type;
    private String serviceId;
    /**
     * An int flag rather than a boolean, so queries filtering on it compare numbers, not true or
     * false.
     */
    private int isRead;
    private String account;
    private String status;

    /**
     * LitePal creates instances through this no-argument constructor when it reads rows back, so
     * it must stay even though it sets nothing.
     */
    public PushMessage() {
    }

    public PushMessage(String title, String body, long time, String type, String serviceId, int isRead, String account, String status) {
        this.title = title;
        this.body = body;
        this.time = time;
        this.type = type;
        this.serviceId = serviceId;
        this.isRead = isRead;
        this.account = account;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
