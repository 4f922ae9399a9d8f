/*
 * Collects a fee statement as Gson reads it: an as-on date, the current FeeDue, payment options,
 * session and month lists, templates, contact details and past receipts. Nested objects and lists
 * map to FeeDue, FeeSession, Months, FeeTemplate and FeeReceipt, each bound by its own JSON keys.
 * Missing objects and lists stay null, while missing booleans read false and a missing minCustAmt
 * reads 0.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.Fee;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeeData {
    @SerializedName("asOn")
    private String asOn;

    @SerializedName("due")
    private FeeDue due;

    /**
     * custAmt, showPayType and mulSession are primitive booleans, so an absent key and an explicit
     * false cannot be told apart.
     */
    @SerializedName("custAmt")
    private boolean custAmt;

    @SerializedName("showPayType")
    private boolean showPayType;

    @SerializedName("mulSession")
    private boolean mulSession;

    /**
     * multiSessions is read from a key separate from the mulSession flag, and nothing here ties
     * the two together, so the list may be null or empty whatever the flag says.
     */
    @SerializedName("multiSessions")
    private List<FeeSession> multiSessions;

    /**
     * Five month lists share the Months type and are filled independently from the months,
     * monMonths, qtrMonths, hyMonths and annMonths keys; any key the JSON omits leaves its list
     * null.
     */
    @SerializedName("months")
    private List<Months> months;

    @SerializedName("monMonths")
    private List<Months> monMonths;

    @SerializedName("qtrMonths")
    private List<Months> qtrMonths;

    @SerializedName("hyMonths")
    private List<Months> hyMonths;

    @SerializedName("annMonths")
    private List<Months> annMonths;

    /**
     * minCustAmt is an int, so a decimal amount such as 1500.50 in the JSON makes Gson throw
     * instead of rounding.
     */
    @SerializedName("minCustAmt")
    private int minCustAmt;

    @SerializedName("templates")
    private List<FeeTemplate> templates;

    @SerializedName("email")
    private String email;

    @SerializedName("mob")
    private String mob;

    @SerializedName("receipts")
    private List<FeeReceipt> receipts;

    public String getAsOn() {
        return asOn;
    }

    public void setAsOn(String asOn) {
        this.asOn = asOn;
    }

    public FeeDue getDue() {
        return due;
    }

    public void setDue(FeeDue due) {
        this.due = due;
    }

    public boolean isCustAmt() {
        return custAmt;
    }

    public void setCustAmt(boolean custAmt) {
        this.custAmt = custAmt;
    }

    /**
     * The getter is named getShowPayType rather than isShowPayType. Gson reads the field itself,
     * so the accessor name has no effect on the JSON mapping.
     */
    public boolean getShowPayType() {
        return showPayType;
    }

    public void setShowPayType(boolean showPayType) {
        this.showPayType = showPayType;
    }

    public boolean isMulSession() {
        return mulSession;
    }

    public void setMulSession(boolean mulSession) {
        this.mulSession = mulSession;
    }

    public List<FeeSession> getMultiSessions() {
        return multiSessions;
    }

    public void setMultiSessions(List<FeeSession> multiSessions) {
        this.multiSessions = multiSessions;
    }

    public List<Months> getMonths() {
        return months;
    }

    public void setMonths(List<Months> months) {
        this.months = months;
    }

    public List<Months> getMonMonths() {
        return monMonths;
    }

    public void setMonMonths(List<Months> monMonths) {
        this.monMonths = monMonths;
    }

    public List<Months> getQtrMonths() {
        return qtrMonths;
    }

    public void setQtrMonths(List<Months> qtrMonths) {
        this.qtrMonths = qtrMonths;
    }

    public List<Months> getHyMonths() {
        return hyMonths;
    }

    public void setHyMonths(List<Months> hyMonths) {
        this.hyMonths = hyMonths;
    }

    public List<Months> getAnnMonths() {
        return annMonths;
    }

    public void setAnnMonths(List<Months> annMonths) {
        this.annMonths = annMonths;
    }

    public int getMinCustAmt() {
        return minCustAmt;
    }

    public void setMinCustAmt(int minCustAmt) {
        this.minCustAmt = minCustAmt;
    }

    public List<FeeTemplate> getTemplates() {
        return templates;
    }

    public void setTemplates(List<FeeTemplate> templates) {
        this.templates = templates;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public List<FeeReceipt> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<FeeReceipt> receipts) {
        this.receipts = receipts;
    }
}
