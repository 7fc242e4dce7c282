/*
 * Keeps three small SQLite tables in one database. One holds the logged-in user with login code
 * and security token, one holds a first-registration record of customer id and mobile number, and
 * one holds contact rows of id, name and card number. Each method opens the database, does one
 * insert, query or delete, and closes it again, so no connection is held between calls. Every
 * table has add and delete-all, and Login and Contacts also have read-all. DashboardActivity
 * treats a non-empty Login table as being logged in.
 */
package com.lanladex.neardeals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanladex.neardeals.model.Contact;
import com.lanladex.neardeals.model.FirstRegistration;
import com.lanladex.neardeals.model.Login;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local store: the logged-in MLM user (Login), the registered mobile number
 * (FirstRegistration) and the logged-in matrimony member (Contact).
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "NearDeals";

    // Table names
    private static final String TABLE_LOGIN = "Login";
    private static final String TABLE_FIRST_REGISTRATION = "FirstRegistration";
    private static final String TABLE_CONTACTS = "Contacts";

    // Login columns
    private static final String KEY_USER_ID = "UserId";
    /**
     * MobileNo is a column in both the Login and FirstRegistration tables.
     */
    private static final String KEY_MOBILE_NO = "MobileNo";
    private static final String KEY_USER_NAME = "UserName";
    private static final String KEY_CUSTOMER_NAME = "CustomerName";
    private static final String KEY_LOGIN_CODE = "LoginCode";
    private static final String KEY_SECURITY_TOKEN = "SecurityToken";

    // FirstRegistration columns
    private static final String KEY_UNIQUE_ID = "UNIQUE_ID";
    private static final String KEY_CUSTOMER_ID = "CustomerId";

    // Contacts columns
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_CARD_NO = "card_no";

    /**
     * Tables are created lazily: onCreate runs on the first getWritableDatabase or
     * getReadableDatabase call, not in this constructor.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Neither Login nor FirstRegistration has a primary key, so repeated inserts add duplicate
        // rows. Only Contacts declares id as INTEGER PRIMARY KEY.
        db.execSQL("CREATE TABLE " + TABLE_LOGIN + "(" + KEY_USER_ID + " INTEGER," + KEY_MOBILE_NO + " TEXT,"
                + KEY_USER_NAME + " TEXT," + KEY_CUSTOMER_NAME + " TEXT," + KEY_LOGIN_CODE + " TEXT,"
                + KEY_SECURITY_TOKEN + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_FIRST_REGISTRATION + "(" + KEY_UNIQUE_ID + " INTEGER,"
                + KEY_CUSTOMER_ID + " TEXT," + KEY_MOBILE_NO + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_CONTACTS + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_CARD_NO + " TEXT)");
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all three tables and recreates them empty, so stored users,
        // registrations and contacts are lost. The dashboard then finds no user and sends the
        // member to login.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FIRST_REGISTRATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        onCreate(db);
    }

    // Adding the logged-in user
    public void addLoginUser(Login login) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_USER_ID, login.getUserId());
        values.put(KEY_MOBILE_NO, login.getMobileNo());
        values.put(KEY_USER_NAME, login.getUserName());
        values.put(KEY_CUSTOMER_NAME, login.getCustomerName());
        values.put(KEY_LOGIN_CODE, login.getLoginCode());
        values.put(KEY_SECURITY_TOKEN, login.getSecurityToken());
        // Appends a row without looking for an existing one, so the table gains one row per call
        // until deleteAllUser empties it.
        db.insert(TABLE_LOGIN, null, values);
        db.close();
    }

    // Getting all stored users
    public List<Login> getAllUser() {
        List<Login> loginList = new ArrayList<Login>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The column indices read below follow the order of this projection: 0 is UserId, 1 is
        // MobileNo, and so on up to 5 for SecurityToken. Reordering the array changes which value
        // reaches each Login constructor argument.
        Cursor cursor = db.query(TABLE_LOGIN, new String[]{KEY_USER_ID, KEY_MOBILE_NO, KEY_USER_NAME,
                KEY_CUSTOMER_NAME, KEY_LOGIN_CODE, KEY_SECURITY_TOKEN}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // No ORDER BY is given, so rows come back in no guaranteed order. An empty table gives
            // an empty list, not null.
            loginList.add(new Login(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        db.close();
        return loginList;
    }

    // Deleting all stored users
    public void deleteAllUser() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row.
        db.delete(TABLE_LOGIN, null, null);
        db.close();
    }

    // Adding the registered mobile number
    public void addFirstRegistration(FirstRegistration registration) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_UNIQUE_ID, registration.getUNIQUE_ID());
        values.put(KEY_CUSTOMER_ID, registration.getCustomerId());
        values.put(KEY_MOBILE_NO, registration.getMobileNo());
        db.insert(TABLE_FIRST_REGISTRATION, null, values);
        db.close();
    }

    // Deleting all registrations
    public void deleteAllFirstRegistration() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_FIRST_REGISTRATION, null, null);
        db.close();
    }

    // Adding the logged-in matrimony member
    public void addContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The caller's id is stored as the primary key. An id already present makes the insert
        // fail, which SQLiteDatabase.insert reports by returning -1 rather than throwing, and that
        // return value is ignored here.
        values.put(KEY_ID, contact.getID());
        values.put(KEY_NAME, contact.getName());
        values.put(KEY_CARD_NO, contact.get_card_no());
        db.insert(TABLE_CONTACTS, null, values);
        db.close();
    }

    // Getting all stored contacts
    public List<Contact> getAllContacts() {
        List<Contact> contactList = new ArrayList<Contact>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Indices 0 to 2 below follow this projection: id, name, card number.
        Cursor cursor = db.query(TABLE_CONTACTS, new String[]{KEY_ID, KEY_NAME, KEY_CARD_NO},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            contactList.add(new Contact(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        db.close();
        return contactList;
    }

    // Deleting all contacts
    public void deleteAllContacts() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS, null, null);
        db.close();
    }
}
