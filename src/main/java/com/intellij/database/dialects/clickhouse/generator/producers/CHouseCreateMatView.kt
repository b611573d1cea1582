/*
 * Creates a materialized view by passing the keywords materialized view and a null second argument
 * to produceViewCreate of its source-aware base.
 */
package com.intellij.database.dialects.clickhouse.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateSourceAware
import com.intellij.database.dialects.clickhouse.model.CHouseMatView

class CHouseCreateMatView(context: ScriptingContext, element: CHouseMatView) : CreateSourceAware<CHouseMatView>(context, element) {

  /**
   * ClickHouse replaces no materialized view.
   */
  override fun produceCreate() = produceViewCreate("materialized view", null)
}
