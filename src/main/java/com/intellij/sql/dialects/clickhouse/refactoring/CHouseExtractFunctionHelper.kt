/*
 * Supplies ClickHouse's extract-function helper as a single shared instance with the base behavior
 * unchanged.
 */
package com.intellij.sql.dialects.clickhouse.refactoring

import com.intellij.sql.refactoring.extractFunction.SqlExtractFunctionHelper

object CHouseExtractFunctionHelper : SqlExtractFunctionHelper()
