/*
 * A pager page holder with only the base views and no web view, because isWeb is false.
 */
package com.dradenor.fusesearch.search

import android.view.View

class ErrorViewHolder(itemView: View):BaseViewHolder(itemView, false)
