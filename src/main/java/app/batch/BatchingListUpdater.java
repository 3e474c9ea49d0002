package app.batch;

import android.annotation.SuppressLint;

/**
 * ListUpdater that forwards updates to a delegate, merging consecutive compatible
 * operations into as few calls as possible.
 * <p>
 * Operations that can be combined are:
 *
 * - An insertion following an insertion whose range it touches.
 * - A removal following a removal whose range it touches.
 * - A change following a change with the same payload whose range it touches.
 *
 * A pending operation is sent to the delegate when an operation that cannot be merged arrives,
 * on a move, or when {@link #dispatchPendingEvent()} is called.
 */
public final class BatchingListUpdater implements ListUpdater {
    /**
     * Only TYPE_NONE means nothing is pending; the other three say which delegate call
     * dispatchPendingEvent makes.
     */
    static final int TYPE_NONE = 0;
    static final int TYPE_ADD = 1;
    static final int TYPE_REMOVE = 2;
    static final int TYPE_CHANGE = 3;

    public final ListUpdater mDelegate;
    public int mLastEventType = TYPE_NONE;
    public int mLastEventPosition = -1;
    public int mLastEventCount = -1;
    public Object mLastEventPayload = null;

    public BatchingListUpdater(ListUpdater delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onRemoved(int position, int count) {
        // Merges when the pending removal starts inside [position, position + count]. Example:
        // pending remove(5, 2), then remove(3, 2), becomes remove(3, 4).
        if (mLastEventType == TYPE_REMOVE
                && mLastEventPosition >= position
                && mLastEventPosition <= position + count) {
            mLastEventCount += count;
            mLastEventPosition = position;
        } else {
            dispatchPendingEvent();
            mLastEventPosition = position;
            mLastEventCount = count;
            mLastEventType = TYPE_REMOVE;
        }
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // Any pending batch is sent first so the delegate sees events in arrival order. Moves are
        // never batched.
        dispatchPendingEvent();
        mDelegate.onMoved(fromPosition, toPosition);
    }

    @Override
    public void onInserted(int position, int count) {
        // Merges only when the new insert lands inside or just after the pending range. Example:
        // pending insert(4, 3), then insert(7, 2), becomes insert(4, 5). Since position is never
        // below the pending start, the min keeps that start.
        if (mLastEventType == TYPE_ADD
                && position >= mLastEventPosition
                && position <= mLastEventPosition + mLastEventCount) {
            mLastEventCount += count;
            mLastEventPosition = Math.min(position, mLastEventPosition);
        } else {
            dispatchPendingEvent();
            mLastEventPosition = position;
            mLastEventCount = count;
            mLastEventType = TYPE_ADD;
        }
    }

    @Override
    @SuppressLint("UnknownNullness")
    public void onChanged(int position, int count, Object payload) {
        // Ranges must touch or overlap, and the payload must be the same object (==, not equals).
        // Example: change(2, 3), then change(4, 4), becomes change(2, 6).
        if (mLastEventType == TYPE_CHANGE
                && !(position > mLastEventPosition + mLastEventCount
                || position + count < mLastEventPosition)
                && mLastEventPayload == payload) {
            // take potential overlap into account
            int previousEnd = mLastEventPosition + mLastEventCount;
            mLastEventPosition = Math.min(position, mLastEventPosition);
            mLastEventCount = Math.max(previousEnd, position + count) - mLastEventPosition;
        } else {
            dispatchPendingEvent();
            mLastEventPosition = position;
            mLastEventCount = count;
            mLastEventPayload = payload;
            mLastEventType = TYPE_CHANGE;
        }
    }

    /**
     * Sends the pending merged operation, if any, to the delegate and clears it.
     */
    public void dispatchPendingEvent() {
        // With nothing pending, repeated calls are no-ops.
        if (mLastEventType == TYPE_NONE) {
            return;
        }
        switch (mLastEventType) {
            case TYPE_ADD:
                mDelegate.onInserted(mLastEventPosition, mLastEventCount);
                break;
            case TYPE_REMOVE:
                mDelegate.onRemoved(mLastEventPosition, mLastEventCount);
                break;
            case TYPE_CHANGE:
                mDelegate.onChanged(mLastEventPosition, mLastEventCount, mLastEventPayload);
                break;
        }
        // Position and count are left as they were. Only the type decides whether a later event
        // merges.
        mLastEventPayload = null;
        mLastEventType = TYPE_NONE;
    }
}
