// Stand-in for the host IDE: the forms values pass through on conversion, each of a logical type.
package com.intellij.database.data.types;

public enum ConversionPoint {
  DATE(LogicalType.DATE),
  TIME(LogicalType.TIME),
  TIME_WITH_TIMEZONE(LogicalType.TIME_WITH_TIMEZONE),
  TIMESTAMP(LogicalType.TIMESTAMP),
  NUMBER(LogicalType.NUMBER),
  UNSIGNED_NUMBER(LogicalType.NUMBER),
  SINGLE_PRECISION(LogicalType.FLOAT),
  DOUBLE_PRECISION(LogicalType.FLOAT),
  TEXT(LogicalType.TEXT),
  BLOB_TEXT(LogicalType.TEXT),
  UUID_TEXT(LogicalType.UUID);

  public final LogicalType logicalType;

  ConversionPoint(LogicalType logicalType) {
    this.logicalType = logicalType;
  }
}
