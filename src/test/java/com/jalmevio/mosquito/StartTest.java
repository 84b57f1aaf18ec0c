package com.jalmevio.mosquito;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class StartTest {

    @Test
    public void stopsWhenTheDatabaseCannotBeReached() throws Exception {
        File props = new File(TestProgram.DIR, "unreachable.properties");
        java.nio.file.Files.write(props.toPath(), "db_url=jdbc:postgresql://localhost:1/none\nport=1\n".getBytes());
        String out = TestProgram.runToEnd("props=" + props.getName());
        assertTrue(out, out.contains("ORM not started!"));
        assertTrue(out, !out.contains("Ready to go!"));
    }
}
