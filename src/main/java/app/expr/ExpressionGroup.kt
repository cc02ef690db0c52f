/*
 * Extends ExpressionFactory with no members of its own, inheriting only fromBoolean.
 */
package app.expr

import app.annotations.OptionalProtocol

@OptedIntoProtocol
@OptionalProtocol
@SinceKotlin("1.3")
interface ExpressionGroup : ExpressionFactory
