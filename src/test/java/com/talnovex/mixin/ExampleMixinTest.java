/*
 * Checks that the first mixin config named in fabric.mod.json resolves, through its package and
 * first mixins entry, to a loadable com.talnovex.mixin.ExampleMixin.
 */
package com.talnovex.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import org.junit.jupiter.api.Test;

class ExampleMixinTest {
    private static JsonObject read(String resource) {
        return JsonParser.parseReader(new InputStreamReader(ExampleMixinTest.class.getResourceAsStream(resource))).getAsJsonObject();
    }

    @Test
    void registeredInTheMixinConfigThatFabricModJsonNames() throws Exception {
        // Only first entries are checked, and each must be a string, since getAsString throws on
        // an object entry; a missing resource fails inside read.
        JsonObject config = read("/" + read("/fabric.mod.json").getAsJsonArray("mixins").get(0).getAsString());
        String name = config.get("package").getAsString() + "." + config.getAsJsonArray("mixins").get(0).getAsString();
        assertEquals("com.talnovex.mixin.ExampleMixin", Class.forName(name).getName());
    }
}
