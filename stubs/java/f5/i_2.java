package f5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Stands for Kotlin's SuspendLambda (kotlin.coroutines.jvm.internal) under its packed name: l is create
 * (completion first) and p is invokeSuspend.
 */
public abstract class i_2 extends SuspendLambda {
    public i_2(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation l(Continuation completion, Object value);

    public abstract Object p(Object result);

    @Override
    public Continuation create(Object value, Continuation completion) {
        return l(completion, value);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        return p(result);
    }
}
