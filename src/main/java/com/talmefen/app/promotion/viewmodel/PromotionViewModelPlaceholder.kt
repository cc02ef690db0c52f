/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.talmefen.app.promotion.viewmodel

class PromotionViewModelPlaceholder {}
