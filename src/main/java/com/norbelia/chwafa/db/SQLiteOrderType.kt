/*
 * Sort direction for queries. find matches a constant's name, such as "DESC", and returns NONE
 * when nothing matches.
 */
package com.norbelia.chwafa.db

enum class SQLiteOrderType(val values: String) {
  NONE("none"), DESC("desc"), ASC("asc");

  companion object {
    fun find(id: String): SQLiteOrderType {
      values().map {
        if (it.name == id) return it
      }
      return NONE
    }
  }
}
