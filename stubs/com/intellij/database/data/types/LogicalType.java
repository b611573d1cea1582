// Stand-in for the host IDE: the kinds of values that domains hold.
package com.intellij.database.data.types;

public enum LogicalType { DATE, TIME, TIME_WITH_TIMEZONE, TIMESTAMP, NUMBER, FLOAT, TEXT, UUID, UNKNOWN }
