/*
 * Stand-in for the DTF face / OCR SDK (com.dtf.face, not served here): the level of an event
 * written through RecordService.
 */
package com.dtf.face.log;

public enum RecordLevel {
    LOG_INFO
}
