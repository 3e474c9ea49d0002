/*
 * Holds the suspended state of CloneRepositoryImpl.syncFromServer: the resumption result, the
 * label marking where to resume, and locals that must survive suspension (current remote clone,
 * iterator, repository, key). invokeSuspend stores the result and re-enters syncFromServer with
 * this same object.
 */
package app.data.repository;

import app.clone.dto.CloneListItemDto;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.Iterator;

@DebugMetadata(c = "com.quabeno.app.data.repository.CloneRepositoryImpl", f = "CloneRepositoryImpl.kt", l = {103, 119, 153}, m = "syncFromServer")
public final class SyncFromServerContinuation extends ContinuationImpl {
  public Object result;
  public int stage;
  public int label;
  public final CloneRepositoryImpl owner;

  public CloneListItemDto remoteClone;
  public Iterator iterator;
  public CloneRepositoryImpl repository;
  public String key;

  public SyncFromServerContinuation(CloneRepositoryImpl $receiver, Continuation<? super SyncFromServerContinuation> $completion) {
    super((Continuation) $completion);
    this.owner = $receiver;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // OR-ing in the sign bit leaves the lower bits of label, and so the recorded resume point,
    // unchanged.
    this.label |= Integer.MIN_VALUE;
    return owner.syncFromServer(null, this);
  }
}
