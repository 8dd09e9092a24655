/*
 * Declares an empty type with no fields or methods.
 */
package com.vallevex.shoubao.entity;

public class TestEntity {
}
