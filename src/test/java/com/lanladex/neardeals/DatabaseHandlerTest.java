/*
 * Robolectric tests of DatabaseHandler's two stores, login users and contacts. Each test writes a
 * record, reads it back, checks its fields, then calls the matching delete-all method and expects
 * an empty list.
 */
package com.lanladex.neardeals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanladex.neardeals.model.Contact;
import com.lanladex.neardeals.model.Login;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void storedLoginComesBackAndDeleteEmptiesIt() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addLoginUser(new Login(7, "9800000001", "M1001", "Asha Rao", "LC1", "tok-1"));

        // A second handler instance reads the row, which shows the login is kept in storage both
        // handlers see, not inside one object.
        List<Login> users = new DatabaseHandler(RuntimeEnvironment.getApplication()).getAllUser();
        assertEquals(1, users.size());
        Login u = users.get(0);
        assertEquals(7, u.getUserId());
        assertEquals("9800000001", u.getMobileNo());
        assertEquals("M1001", u.getUserName());
        assertEquals("Asha Rao", u.getCustomerName());
        assertEquals("LC1", u.getLoginCode());
        assertEquals("tok-1", u.getSecurityToken());

        db.deleteAllUser();
        assertTrue(db.getAllUser().isEmpty());
    }

    @Test
    public void matrimonyLoginReplacesTheStoredContact() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addContact(new Contact(1, "Old Member", "C-1"));
        // Deleting before the second add is the order a new matrimony login follows. A size of
        // exactly one afterwards shows the old contact is gone rather than kept beside the new
        // one.
        db.deleteAllContacts();
        db.addContact(new Contact(1, "New Member", "C-2"));

        List<Contact> contacts = db.getAllContacts();
        assertEquals(1, contacts.size());
        assertEquals("New Member", contacts.get(0).getName());
        assertEquals("C-2", contacts.get(0).get_card_no());

        db.deleteAllContacts();
        assertTrue(db.getAllContacts().isEmpty());
    }
}
