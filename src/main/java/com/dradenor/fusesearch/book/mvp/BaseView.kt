package com.dradenor.fusesearch.book.mvp

/**
 * Base of the views of the exercise book MVP contracts; a presenter ([BasePresenter]) holds one
 * between attachView and detachView.
 */
interface BaseView
