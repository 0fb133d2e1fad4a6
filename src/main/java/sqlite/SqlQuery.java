/*
 * Pairs a SQL string with the step that binds its parameters to a statement.
 */
package sqlite;

public interface SqlQuery {
    String getSql();
    void bind(StatementBinder statement);
}
