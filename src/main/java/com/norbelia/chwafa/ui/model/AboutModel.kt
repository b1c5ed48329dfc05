package com.norbelia.chwafa.ui.model

/**
 * One row of the about list: its click id, title, optional description and optional icon.
 */
class AboutModel(val id: Int, val name: String, val description: String?, val icon: Int = 0)

/**
 * One choice of the open-link sheet: its click id, label and icon.
 */
class AboutOptionsModel(val id: Int, val name: String, val icon: Int)
