/*
 * Registers the ClickHouse column types as domains, each tying a type name to a conversion point
 * and, for numbers and text, a range or length limit. The constructor adds them one by one, so the
 * registry holds exactly these entries once built. Two entries override behaviour: DateTime also
 * accepts time values as fully compatible, and FixedString matches any type name that begins with
 * FixedString and is compatible only with fixed-length binary or text domains. The decimal and
 * aggregate-function types are added as unknown domains, the decimal ones with numeric equality
 * only.
 */
package com.intellij.database.dialects.clickhouse;

import com.intellij.database.data.types.BaseDomainRegistry;
import com.intellij.database.data.types.ConversionPoint;
import com.intellij.database.data.types.LogicalType;
import com.intellij.database.data.types.domain.BinaryDomain;
import com.intellij.database.data.types.domain.Compatibility;
import com.intellij.database.data.types.domain.Domain;
import com.intellij.database.data.types.domain.FloatDomain;
import com.intellij.database.data.types.domain.IntegerDomain;
import com.intellij.database.data.types.domain.OperationSupport;
import com.intellij.database.data.types.domain.SimpleDomain;
import com.intellij.database.data.types.domain.TextDomain;
import com.intellij.database.data.types.domain.UnknownDomain;
import com.intellij.database.datagrid.mutating.ColumnDescriptor;
import com.intellij.openapi.util.text.StringUtil;

import org.jetbrains.annotations.NotNull;

public final class CHouseDomains extends BaseDomainRegistry {
  public CHouseDomains() {
    add(new SimpleDomain("Date", ConversionPoint.DATE));
    add(new SimpleDomain("DateTime", ConversionPoint.TIMESTAMP) {
      @Override
      public @NotNull Compatibility getCompatibility(@NotNull Domain domain) {
        // TIME and TIME_WITH_TIMEZONE both count as full compatibility here; every other logical
        // type falls through to the base rule.
        if (domain.getLogicType() == LogicalType.TIME || domain.getLogicType() == LogicalType.TIME_WITH_TIMEZONE) {
          // time values are treated as fully compatible with DateTime
          return Compatibility.full(cardinality(), domain.getLogicType(), getLogicType());
        }
        return super.getCompatibility(domain);
      }
    });
    // The length is mandatory and capped at 16777215, the same value used as the maximum length.
    add(new TextDomain("FixedString", ConversionPoint.BLOB_TEXT, 16777215L, TextDomain.Length.mandatory(16777215L, false)) {
      public boolean isSuitable(@NotNull ColumnDescriptor descriptor) {
        String typeName = descriptor.getTypeName();
        // The prefix test ignores case, so "FixedString(16)" and "fixedstring(4)" both match,
        // while a null type name does not.
        return typeName != null && StringUtil.startsWithIgnoreCase(typeName, "FixedString");
      }

      @Override
      public @NotNull Compatibility getCompatibility(@NotNull Domain domain) {
        // A domain that is neither binary nor text, or is variable-length, is incompatible; only
        // fixed-length ones reach the base compatibility check.
        boolean full = domain instanceof BinaryDomain && !((BinaryDomain)domain).isVariable() ||
                       domain instanceof TextDomain && !((TextDomain)domain).isVariable();
        return full ? super.getCompatibility(domain) : Compatibility.incompatible();
      }
    }.withOperationSupport(OperationSupport.SUPPORTS_EQUALS));
    // The range is symmetric, from -Float.MAX_VALUE up to Float.MAX_VALUE, not from
    // Float.MIN_VALUE, which is the smallest positive float.
    add(new FloatDomain("Float32", ConversionPoint.SINGLE_PRECISION, -Float.MAX_VALUE, Float.MAX_VALUE));
    // Float64 has the double range and the double-precision conversion point.
    add(new FloatDomain("Float64", ConversionPoint.DOUBLE_PRECISION, -Double.MAX_VALUE, Double.MAX_VALUE));
    // The signed integer types take their bounds from the Java primitives of the same width, for
    // example Int8 spans -128 to 127.
    add(new IntegerDomain("Int8", ConversionPoint.NUMBER, Byte.MIN_VALUE, Byte.MAX_VALUE));
    add(new IntegerDomain("Int16", ConversionPoint.NUMBER, Short.MIN_VALUE, Short.MAX_VALUE));
    add(new IntegerDomain("Int32", ConversionPoint.NUMBER, Integer.MIN_VALUE, Integer.MAX_VALUE));
    add(new IntegerDomain("Int64", ConversionPoint.NUMBER, Long.MIN_VALUE, Long.MAX_VALUE));
    // The unsigned types start at 0 and end at 2 to the power of the bit width minus one, for
    // example 255 for 8 bits and 4294967295 for 32 bits.
    add(new IntegerDomain("UInt8", ConversionPoint.UNSIGNED_NUMBER, 0, 255));
    add(new IntegerDomain("UInt16", ConversionPoint.UNSIGNED_NUMBER, 0, 65535));
    add(new IntegerDomain("UInt32", ConversionPoint.UNSIGNED_NUMBER, 0, 4294967295L));
    // The UInt64 upper bound is larger than Long.MAX_VALUE, so it is written as a double literal
    // instead of a long.
    add(new IntegerDomain("UInt64", ConversionPoint.UNSIGNED_NUMBER, 0, 18446744073709551615D));
    // String allows a length up to Long.MAX_VALUE.
    add(new TextDomain("String", ConversionPoint.TEXT, Long.MAX_VALUE, -1, false, true));
    add(new SimpleDomain("UUID", ConversionPoint.UUID_TEXT));

    // The decimal types have no range or conversion point and support only numeric equality.
    add(new UnknownDomain("Decimal").withOperationSupport(OperationSupport.SUPPORTS_NUMERIC_EQUALS));
    add(new UnknownDomain("Decimal32").withOperationSupport(OperationSupport.SUPPORTS_NUMERIC_EQUALS));
    add(new UnknownDomain("Decimal64").withOperationSupport(OperationSupport.SUPPORTS_NUMERIC_EQUALS));
    add(new UnknownDomain("Decimal128").withOperationSupport(OperationSupport.SUPPORTS_NUMERIC_EQUALS));
    // AggregateFunction is added with no operation support of its own.
    add(new UnknownDomain("AggregateFunction"));
  }
}
