package com.synorio.shops.model;

/**
 * Element type of CloudPrintItems: a cloud printer, the same record as CloudPrintModel.
 */
public class CloudPrintBean extends CloudPrintModel {
}
