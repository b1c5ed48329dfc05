package com.norbelia.chwafa.db

/** State of performing action on database */
enum class SqlActionState {
  /**
   * The helper's operations only ever report SUCCESS or ERROR.
   */
  NONE,
  SUCCESS,
  ERROR
}
