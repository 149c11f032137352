/*
 * Plain mutable record of five String values, id, from, machine_code, mkey and auto_print, each
 * with a getter and setter and no checks. The empty constructor leaves all five null, while the
 * full constructor fills them at once.
 */
package com.synorio.shops.model;

public class CloudPrintModel {

    private String id;
    private String from;
    private String machine_code;
    private String mkey;
    private String auto_print;

    public CloudPrintModel() {
    }

    /**
     * Argument order matches the field order, and all five are Strings, so swapped arguments still
     * compile.
     */
    public CloudPrintModel(String id, String from, String machine_code, String mkey, String auto_print) {
        this.id = id;
        this.from = from;
        this.machine_code = machine_code;
        this.mkey = mkey;
        this.auto_print = auto_print;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getMachine_code() {
        return machine_code;
    }

    public void setMachine_code(String machine_code) {
        this.machine_code = machine_code;
    }

    public String getMkey() {
        return mkey;
    }

    public void setMkey(String mkey) {
        this.mkey = mkey;
    }

    public String getAuto_print() {
        return auto_print;
    }

    public void setAuto_print(String auto_print) {
        this.auto_print = auto_print;
    }
}
