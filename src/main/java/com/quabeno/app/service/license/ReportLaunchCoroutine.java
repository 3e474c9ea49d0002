package com.quabeno.app.service.license;

import app.result.ResultKt;
import app.result.Unit;

import coroutine.context.Continuation;

import coroutinesinternal.DebugMetadata;
import coroutinesinternal.SuspendLambda;

import coroutinesintrinsics.CoroutineSingletons;

import functions.Function2;

import coroutines.CoroutineScope;

@DebugMetadata(c = "com.quabeno.app.service.license.QuabeNoCoreService$aidlBinder$1$reportLaunch$1", f = "QuabeNoCoreService.kt", l = {}, m = "invokeSuspend")
public final class ReportLaunchCoroutine extends SuspendLambda implements Function2 {
    public ReportLaunchCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ReportLaunchCoroutine(2, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ReportLaunchCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
