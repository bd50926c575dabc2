/*
 * Empty package-private class declaring no fields or methods.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages;

class FxStub {
}
