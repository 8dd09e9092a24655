/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

public class QualificationInfo {
}
