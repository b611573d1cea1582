// Stand-in for the host IDE: the comparisons a domain's values support.
package com.intellij.database.data.types.domain;

public enum OperationSupport { SUPPORTS_EQUALS, SUPPORTS_NUMERIC_EQUALS }
