/*
 * A compiled statement that can have parameters bound and then run as an insert or an
 * update/delete.
 */
package sqlite;

public interface SqlStatement extends StatementBinder {

    int executeUpdateDelete();

    long executeInsert();

}
