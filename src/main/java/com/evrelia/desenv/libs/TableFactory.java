/*
 * Builds a SQLite CREATE TABLE statement as a string. The constructor writes the header and each
 * add method appends a column definition. Foreign-key constraints collect in a separate buffer, so
 * createTable can place them after all columns and close the parenthesis. createTable must be
 * called last, after every column has been added.
 */
package com.evrelia.desenv.libs;

public class TableFactory {	
	public static final int INTEGER = 0;
	public static final int REAL = 1;
	public static final int TEXT = 2;
	/**
	 * Indexed by INTEGER, REAL and TEXT above. Each entry ends with a space, so NOT NULL or
	 * PRIMARY KEY can follow directly.
	 */
	public static final String[] TABLE_TYPES = { "INTEGER ", "REAL ", "TEXT " };
	private static final String CREATE = "CREATE TABLE ";
	public static final String SPACE = " ";
	private static final String AUTO_INCREMENT = " AUTOINCREMENT ";
	private static final String PRIMARY = "PRIMARY KEY";
	private static final String FOREIGN = "FOREIGN KEY";
	private static final String CONSTRAINT = "CONSTRAINT FK_";
	private static final String NOT_NULL = "NOT NULL ";
	private static final String REFERENCES = " REFERENCES ";
	public static final String VIRGULA = ",";
	private StringBuffer tableBuffer = new StringBuffer();// nomeTable + constraints
	private StringBuffer tableColumns = new StringBuffer();//id, lista, produto, valor, ...
	private StringBuffer tableForeigns = new StringBuffer();//,FK_Produto_produto FOREIGN KEY(id) REFERENCES produto(id)
	private String table;
	
	// ========== Construtor ===========
		public TableFactory(String table) {
			this.table = table;
			tableBuffer.append(CREATE);
			tableBuffer.append(this.table);
			tableBuffer.append(" (");
		}
		
	/**
	 * Trace: new TableFactory("lista"), then addColumnPrimaryKey("_id", true) and
	 * addColumnText("descricao", false). createTable then gives "CREATE TABLE lista (_id INTEGER
	 * NOT NULL PRIMARY KEY AUTOINCREMENT ,descricao TEXT NOT NULL )".
	 */
	public void addColumnPrimaryKey(String column, boolean autoincrement) {
		// addColumnInteger puts the comma before the column.
		addColumnInteger(column, false);
		tableColumns.append(PRIMARY);
		if (autoincrement) {
			tableColumns.append(AUTO_INCREMENT);
		}
	}
	
	public void addColumnForeignKey(String column, 
			boolean isNull, String tableReference, String columnReference) {
		addColumnInteger(column, isNull);		
		// Each constraint starts with its own comma, which works because the column just added
		// means the column list is never empty. For table "item", column "produto" referencing
		// produto(_id), this adds ",CONSTRAINT FK_item_produto FOREIGN KEY(produto) REFERENCES
		// produto(_id)".
		tableForeigns.append(VIRGULA);
		tableForeigns.append(CONSTRAINT);
		tableForeigns.append(table);
		tableForeigns.append("_");
		tableForeigns.append(tableReference);
		tableForeigns.append(SPACE);
		tableForeigns.append(FOREIGN);
		tableForeigns.append("(");
		tableForeigns.append(column);
		tableForeigns.append(")");
		tableForeigns.append(REFERENCES);
		tableForeigns.append(tableReference);
		tableForeigns.append("(");
		tableForeigns.append(columnReference);
		tableForeigns.append(")");
	}

	public void addColumnInteger(String column, boolean allowNull) {
		// A comma goes before every column except the first, so the list never starts or ends with
		// one.
		if (!tableColumns.toString().equals("")) {// não está vazio
			tableColumns.append(VIRGULA);
		}
		tableColumns.append(column);
		tableColumns.append(SPACE);
		tableColumns.append(TABLE_TYPES[INTEGER]);
		if (!allowNull) {
			tableColumns.append(NOT_NULL);
		}
	}

	public void addColumnReal(String col, boolean allowNull) {
		if (!tableColumns.toString().equals("")) {// não está vazio
			tableColumns.append(VIRGULA);
		}
		tableColumns.append(col);
		tableColumns.append(SPACE);
		tableColumns.append(TABLE_TYPES[REAL]);
		if (!allowNull) {
			tableColumns.append(NOT_NULL);
		}
	}

	public void addColumnText(String col, boolean allowNull) {
		if (!tableColumns.toString().equals("")) {// não está vazio
			tableColumns.append(VIRGULA);
		}
		tableColumns.append(col);
		tableColumns.append(SPACE);
		tableColumns.append(TABLE_TYPES[TEXT]);
		if (!allowNull) {
			tableColumns.append(NOT_NULL);
		}
	}

	public String createTable() {
		// Column definitions come before the constraints, because SQLite requires table
		// constraints to follow all column definitions.
		tableBuffer.append(tableColumns);
		tableBuffer.append(tableForeigns);
		tableBuffer.append(")");
		return tableBuffer.toString();
	}
}
