/*
 * Gives the EntityAdapter base, built with the database and 0, delete-by-key SQL whose single
 * placeholder takes the id. An id that matches no row removes nothing.
 */
package app.clone.data;

import androidx.room.RoomDatabase;

import persistence.EntityAdapter;

// Deletes a clone_records row by its id.
public final class CloneRecordDeletionAdapter extends EntityAdapter {
    public CloneRecordDeletionAdapter(RoomDatabase __db) {
        super(__db, 0);
    }

    @Override
    public final String createQuery() {
        final String _query = "DELETE FROM `clone_records` WHERE `id` = ?";
        return _query;
    }
}
