/*
 * Zero-argument function that returns the API client from ApiProvider for the owning repository's
 * context, fetching it anew on each invoke.
 */
package app.data.repository;

import app.network.ApiProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RepositoryFetchLambda extends Lambda implements Function0 {
  public final CloneRepositoryImpl owner;

  public RepositoryFetchLambda(CloneRepositoryImpl $receiver) {
    super(0);
    this.owner = $receiver;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    return ApiProvider.INSTANCE.getApi(owner.context);
  }
}
