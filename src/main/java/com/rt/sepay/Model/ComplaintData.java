/*
 * Holds one complaint entry, with its date, reply, reply date, status, type, mobile number and
 * message, as strings set once by the constructor and read back through getters.
 */
package com.rt.sepay.Model;

public class ComplaintData {
    String date,reply,replyon,status,type,mob,msg;

    /**
     * The parameter order (date, replyon, type, mob, msg, status, reply) differs from the field
     * declaration order, so arguments must follow this signature exactly.
     */
    public ComplaintData(String date, String replyon, String type, String mob, String msg, String status, String reply) {
        this.status=status;
        this.mob=mob;
        this.msg=msg;
        this.date=date;
        this.reply=reply;
        this.replyon=replyon;
        this.type=type;
    }

    public String getType() {
        return type;
    }

    public String getReplyon() {
        return replyon;
    }

    public String getReply() {
        return reply;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getMob() {
        return mob;
    }

    public String getMsg() {
        return msg;
    }
}
