package com.torvevia.data.wic;

import OCA.OCAdbdll.DbFieldInfo;

import com.torvevia.data.uwsc.provider.v1.QueryResult;
import com.torvevia.data.uwsc.provider.v1.Record;

import java.util.ArrayList;

/**
 * Holds one query result, the fields selected for it, and the read and fetch state for paging
 * through its records.
 */
public class ResultSet {

	//the current result set stored in this object
	private QueryResult queryResult;
	//the handle is pssed to the server to get the result set
	private int serverHandle;
	//the columnspositions among the file descriptions
	private int positionOfID = 0;
	//number of the columns
	private int colNumber;
	//selected fields with the selected information
	private DbFieldInfo[] selectedFields;
	//a string array that holds the fully qualified name of the object
	private String strQualifier[];
	//Command Text associated with this resultset
	private String commandText;
	//Number of record fetched at one time
	private int numRecordFetched = 0;
    //Number of record read:readFirstRecord and readNextRecords
    private int numRecordRead = 0;
    //records kept back for later reading
    private ArrayList unReadRecords = new ArrayList();


	/**
	 * Constructor for ResultSet.
	 */
	public ResultSet(
		QueryResult queryResult,
		DbFieldInfo[] selectedFields,
		String[] strQualifer) {

		this.queryResult = queryResult;
		this.selectedFields = selectedFields;
		this.strQualifier = strQualifer;
		// The column count is fixed from selectedFields here, so selectedFields must not be null.
		// Replacing the query result later leaves the count unchanged.
		this.colNumber = selectedFields.length;
	}

	/**
	 * Returns the queryResult.
	 * @return QueryResult
	 */
	public QueryResult getQueryResult() {
		return queryResult;
	}

	/**
	 * Sets the queryResult.
	 * @param queryResult The queryResult to set
	 */
	public void setQueryResult(QueryResult queryResult) {
		this.queryResult = queryResult;
	}

	/**
	 * Returns the positionOfID.
	 * @return int
	 */
	public int getPositionOfID() {
		return positionOfID;
	}

	/**
	 * Sets the positionOfID.
	 * @param positionOfID The positionOfID to set
	 */
	public void setPositionOfID(int positionOfID) {
		this.positionOfID = positionOfID;
	}

	/**
	 * Returns the strQualifer.
	 * @return String[]
	 */
	public String[] getStrQualifer() {
		return strQualifier;
	}

	/**
	 * Returns the colNumber.
	 * @return int
	 */
	public int getColNumber() {
		return colNumber;
	}

	/**
	 * Returns the selectedFields.
	 * @return DbFieldInfo[]
	 */
	public DbFieldInfo[] getSelectedFields() {
		return selectedFields;
	}

	/**
	 * Returns the serverHandle.
	 * @return int
	 */
	public int getServerHandle() {
		return serverHandle;
	}

	/**
	 * Sets the serverHandle.
	 * @param serverHandle The serverHandle to set
	 */
	public void setServerHandle(int serverHandle) {
		this.serverHandle = serverHandle;
	}

	/**
	 * Appends qr's records after any already kept, in their original order. A null record array
	 * adds nothing. Repeated calls keep accumulating until clearUnReadRecordsList runs.
	 */
	public void backupUnreadRecords(QueryResult qr){

		Record[] records =  qr.getRecords();
		if(records!=null){
			for(int i=0; i<records.length; i++){
				unReadRecords.add(records[i]);
			}
		}
	}

	/**
	 * Returns the live list rather than a copy, so changes the caller makes show up in this
	 * object.
	 */
	public ArrayList getUnReadRecords(){
		return unReadRecords;
	}
	public void clearUnReadRecordsList(){
		unReadRecords.clear();
	}

	/**
	 * Returns the commandText.
	 * @return String
	 */
	public String getCommandText() {
		return commandText;
	}

	/**
	 * Sets the commandText.
	 * @param commandText The commandText to set
	 */
	public void setCommandText(String commandText) {
		this.commandText = commandText;
	}

	/**
	 * Returns the numRecordFetched.
	 * @return int
	 */
	public int getNumRecordFetched() {
		return numRecordFetched;
	}

	/**
	 * Sets the numRecordFetched.
	 * @param numRecordFetched The numRecordFetched to set
	 */
	public void setNumRecordFetched(int numRecordFetched) {
		// Only stores the count. Backing up or clearing records does not change it.
		this.numRecordFetched = numRecordFetched;
	}


	/**
	 * Returns the numRecordRead.
	 * @return int
	 */
	public int getNumRecordRead() {
		return numRecordRead;
	}

	/**
	 * Sets the numRecordRead.
	 * @param numRecordRead The numRecordRead to set
	 */
	public void setNumRecordRead(int numRecordRead) {
		// Only stores the count. Nothing in this class updates it when records are read.
		this.numRecordRead = numRecordRead;
	}

}
