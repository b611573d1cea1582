// Stand-in for the host IDE: what an extension may change in the database view's families of a model.
package com.intellij.database.explorer.structure

import com.intellij.database.model.DasObject
import com.intellij.database.model.ObjectKind

interface DvStructureExtension {
  fun getTransformDescriptors(viewOptions: DvViewOptions): Map<ObjectKind, Map<ObjectKind, DvTransformDescriptor>>?
}

class DvViewOptions

interface DvTransformDescriptor

class HostFamilyKin(parentKind: ObjectKind, childKind: ObjectKind)

enum class DvFamilyId { DISTRIBUTED_TABLE, TABLE }

class DvFamilySeparationDescriptor(kin: HostFamilyKin, val divisions: List<Division>) : DvTransformDescriptor {
  class Division(kin: HostFamilyKin, val order: Int, val familyId: DvFamilyId, val condition: (DasObject) -> Boolean)
}
