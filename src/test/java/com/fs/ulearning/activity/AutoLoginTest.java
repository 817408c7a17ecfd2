package com.fs.ulearning.activity;

import static org.junit.Assert.assertEquals;

import com.fs.ulearning.AppTestBase;

import org.junit.Test;

public class AutoLoginTest extends AppTestBase {
    @Test
    public void savedLoginOpensMainWithFourTabs() throws Exception {
        MainActivity main = startLoggedIn();
        assertEquals(4, main.baseFragments.size());
    }
}
