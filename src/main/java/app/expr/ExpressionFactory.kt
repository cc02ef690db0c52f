/*
 * Expression subtype that declares a single factory method, fromBoolean, which turns a plain
 * Boolean into a BoolExpression.
 */
package app.expr

import app.annotations.OptionalProtocol

@OptedIntoProtocol
@OptionalProtocol
@SinceKotlin("1.3")
interface ExpressionFactory : Expression {

    /**
     * Creates a boolean expression from [booleanExpression].
     */
    @OptedIntoProtocol
    @OptionalProtocol
    fun fromBoolean(booleanExpression: Boolean): BoolExpression

}
