/*
 * One row of the wheel table, linked to its lucky row through luckyId.
 */
package com.norbelia.chwafa.db

data class WheelData(
  var id: Int,
  var text: String?,
  var color: String,
  val luckyId: Int,
  var editable: Boolean,
  var date: String?
)
