/*
 * A coroutine body for a launch report that only completes. invokeSuspend rethrows a failed result
 * passed in, and otherwise returns Unit without suspending. create makes a fresh instance for each
 * call, and invoke chains create and invokeSuspend, which is how a coroutine builder starts it
 * with a scope and a continuation.
 */
package com.quabeno.app.service.license;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.quabeno.app.service.license.QuabeNoCoreService$aidlBinder$1$reportLaunch$1", f = "QuabeNoCoreService.kt", l = {}, m = "invokeSuspend")
public final class ReportLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public ReportLaunchCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The arity of 2 matches the two arguments of Function2: the scope and the continuation.
        return (Continuation<Unit>) (Continuation) new ReportLaunchCoroutine(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportLaunchCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the value passed in is a failure result, its exception is thrown here. Otherwise the
        // body completes at once.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
