/*
 * Carries one header of string values that Jackson reads from and writes to JSON under the
 * capitalized key names set by the annotations. Every field is a String that starts as null. Each
 * has a plain getter and setter with no checks, so any value, including an empty one, passes
 * through unchanged.
 */
package com.dorbeza.platform.core.pattern.common.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TitaHeaderDto {
    /**
     * Each annotation fixes the JSON key, so a payload must use "TxnCode" rather than "txnCode".
     * With a default ObjectMapper, an unset field is written as "TxnCode":null.
     */
    @JsonProperty("TxnCode")
    private String txnCode;
    @JsonProperty("ClientIp")
    private String clientIp;
    @JsonProperty("BranchId")
    private String branchId;
    @JsonProperty("WorkStation")
    private String workStation;
    /**
     * The date and time are kept as raw text; nothing here parses or checks their format.
     */
    @JsonProperty("TxnDateTime")
    private String txnDateTime;
    /**
     * The key "MsgID" and the field msgID differ only in case. The getter getMsgID gives Jackson
     * the same implicit name msgID, so the value maps to one property, under "MsgID".
     */
    @JsonProperty("MsgID")
    private String msgID;
    @JsonProperty("TerminalAreaKey")
    private String terminalAreaKey;
    @JsonProperty("ExeBuss")
    private String exeBuss;
    @JsonProperty("ConversationId")
    private String conversationId;
    @JsonProperty("CaseName")
    private String caseName;
    @JsonProperty("DbTxnCode")
    private String dbTxnCode;
    @JsonProperty("HostTxnCode")
    private String hostTxnCode;
    @JsonProperty("DataMode")
    private String dataMode;
    @JsonProperty("CapStatus")
    private String capStatus;
    @JsonProperty("PassBookFlag")
    private String passBookFlag;
    /**
     * As with MsgID, the trailing "ID" stays upper case in both the key and the field, so
     * getPostBranchID and the field share one property.
     */
    @JsonProperty("PostBranchID")
    private String postBranchID;
    
    /**
     * The accessors only store and return the reference. Jackson-based helpers such as
     * ConvertUtil.convertDataToDto go through them but match JSON by the annotated keys, not by
     * these method names.
     */
    public String getTxnCode() {
        return txnCode;
    }
    public void setTxnCode(String txnCode) {
        this.txnCode = txnCode;
    }
    public String getClientIp() {
        return clientIp;
    }
    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }
    public String getBranchId() {
        return branchId;
    }
    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }
    public String getWorkStation() {
        return workStation;
    }
    public void setWorkStation(String workStation) {
        this.workStation = workStation;
    }
    public String getTxnDateTime() {
        return txnDateTime;
    }
    public void setTxnDateTime(String txnDateTime) {
        this.txnDateTime = txnDateTime;
    }
    public String getMsgID() {
        return msgID;
    }
    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }
    public String getTerminalAreaKey() {
        return terminalAreaKey;
    }
    public void setTerminalAreaKey(String terminalAreaKey) {
        this.terminalAreaKey = terminalAreaKey;
    }
    public String getExeBuss() {
        return exeBuss;
    }
    public void setExeBuss(String exeBuss) {
        this.exeBuss = exeBuss;
    }
    public String getConversationId() {
        return conversationId;
    }
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
    public String getCaseName() {
        return caseName;
    }
    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }
    public String getDbTxnCode() {
        return dbTxnCode;
    }
    public void setDbTxnCode(String dbTxnCode) {
        this.dbTxnCode = dbTxnCode;
    }
    public String getHostTxnCode() {
        return hostTxnCode;
    }
    public void setHostTxnCode(String hostTxnCode) {
        this.hostTxnCode = hostTxnCode;
    }
    public String getDataMode() {
        return dataMode;
    }
    public void setDataMode(String dataMode) {
        this.dataMode = dataMode;
    }
    public String getCapStatus() {
        return capStatus;
    }
    public void setCapStatus(String capStatus) {
        this.capStatus = capStatus;
    }
    public String getPassBookFlag() {
        return passBookFlag;
    }
    public void setPassBookFlag(String passBookFlag) {
        this.passBookFlag = passBookFlag;
    }
    public String getPostBranchID() {
        return postBranchID;
    }
    public void setPostBranchID(String postBranchID) {
        this.postBranchID = postBranchID;
    }
    
}
