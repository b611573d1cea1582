/*
 * In the database explorer, splits a schema's tables into two groups: Distributed-engine tables
 * and all other ClickHouse tables. The split uses one precomputed descriptor. It is handed out
 * only while a registry flag is on, and that flag defaults to on.
 */
package com.intellij.database.dialects.clickhouse

import com.intellij.database.dialects.clickhouse.model.CHouseTable
import com.intellij.database.explorer.structure.DvFamilyId
import com.intellij.database.explorer.structure.DvFamilySeparationDescriptor
import com.intellij.database.explorer.structure.DvStructureExtension
import com.intellij.database.explorer.structure.DvTransformDescriptor
import com.intellij.database.explorer.structure.DvViewOptions
import com.intellij.database.explorer.structure.HostFamilyKin
import com.intellij.database.model.ObjectKind
import com.intellij.openapi.util.registry.Registry

class CHouseDvStructureExtension : DvStructureExtension {
  private val schemaTableKin: HostFamilyKin = HostFamilyKin(ObjectKind.SCHEMA, ObjectKind.TABLE)
  /**
   * Keyed first by parent kind and then by child kind, so only tables directly under a schema are
   * split, and all other parent/child pairs keep their default layout.
   */
  private val separateTablesDescriptors: Map<ObjectKind, Map<ObjectKind, DvTransformDescriptor>> = mapOf(
    ObjectKind.SCHEMA to mapOf(
      ObjectKind.TABLE to DvFamilySeparationDescriptor(
        schemaTableKin,
        listOf(
          DvFamilySeparationDescriptor.Division(schemaTableKin, 1, DvFamilyId.DISTRIBUTED_TABLE) { it is CHouseTable && isDistributed(it) },
          DvFamilySeparationDescriptor.Division(schemaTableKin, 2, DvFamilyId.TABLE) { it is CHouseTable && !isDistributed(it) }
        )
      )
    )
  )

  override fun getTransformDescriptors(viewOptions: DvViewOptions): Map<ObjectKind, Map<ObjectKind, DvTransformDescriptor>>? {
    // Returning null means no transform applies, and tables stay in a single undivided list.
    return if (Registry.`is`("database.view.clickhouse.separate.distributed", true)) separateTablesDescriptors else null
  }

  /**
   * The engine name is compared ignoring case, so "distributed" and "DISTRIBUTED" both count.
   */
  private fun isDistributed(table: CHouseTable) = "Distributed".equals(table.engine, ignoreCase = true)
}
