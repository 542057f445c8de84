// Stand-in for the config screen library's screen (Cloth Config): lists its entries as text, takes
// typed values, and on Save hands every value to its entry, then runs the saving runnable.
package me.shedaniel.clothconfig2.gui;

import java.util.Collection;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
    public final Screen parent;
    private final Collection<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(Screen parent, Component title, Collection<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    /** The title, then each category and its entries as "label = value". */
    public String list() {
        StringBuilder text = new StringBuilder(title.getString()).append('\n');
        for (ConfigCategory category : categories) {
            text.append('[').append(category.name.getString()).append("]\n");
            for (ConfigEntryBuilder.Entry<?> entry : category.entries) {
                text.append("  ").append(entry.label.getString()).append(" = ").append(entry.getValue()).append('\n');
            }
        }
        return text.toString();
    }

    /** Sets the entry with this label from text; returns the error when there is one. */
    public String set(String label, String text) {
        for (ConfigCategory category : categories) {
            for (ConfigEntryBuilder.Entry<?> entry : category.entries) {
                if (entry.label.getString().equals(label)) return entry.setValue(text);
            }
        }
        return "No entry " + label;
    }

    public void save() {
        categories.forEach(category -> category.entries.forEach(ConfigEntryBuilder.Entry::save));
        savingRunnable.run();
    }
}
