package app.functional

import app.functional.e_2
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Base for suspend lambdas taking two parameters.
 *
 * [toString] renders the lambda itself while it has no completion continuation.
 */
internal abstract class ArityLambda(completion: Continuation<Any?>?) : e_2(completion), FunctionBase<Any?> {

    /** Number of parameters this lambda accepts. */
    override val arity: Int = 2

    override fun toString(): String {
        // When b is non-null the inherited text is used; otherwise Reflection renders this
        // lambda's signature.
        return if (b != null) super.toString() else Reflection.renderLambdaToString(this)
    }

}
