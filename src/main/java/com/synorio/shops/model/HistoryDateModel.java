/*
 * Groups one date's summary values with the list of HistoryPTModel entries under it. The
 * constructor takes all four values at once, and each accessor reads or replaces one field.
 * Nothing is checked or computed, so the counts stay as the strings supplied.
 */
package com.synorio.shops.model;

import java.util.List;

public class HistoryDateModel {

    private String showDate;
    private String successNum;
    private String cancelNum;
    /**
     * Holds the same list object that was passed in, not a copy, and getHistoryPTModelList returns
     * that object, so edits made through either reference show here.
     */
    private List<HistoryPTModel> historyPTModelList;

    public HistoryDateModel(String showDate, String successNum, String cancelNum,
                            List<HistoryPTModel> historyPTModelList) {
        this.showDate = showDate;
        this.successNum = successNum;
        this.cancelNum = cancelNum;
        this.historyPTModelList = historyPTModelList;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getSuccessNum() {
        return successNum;
    }

    public void setSuccessNum(String successNum) {
        this.successNum = successNum;
    }

    public String getCancelNum() {
        return cancelNum;
    }

    public void setCancelNum(String cancelNum) {
        this.cancelNum = cancelNum;
    }

    public List<HistoryPTModel> getHistoryPTModelList() {
        return historyPTModelList;
    }

    public void setHistoryPTModelList(List<HistoryPTModel> historyPTModelList) {
        this.historyPTModelList = historyPTModelList;
    }
}
