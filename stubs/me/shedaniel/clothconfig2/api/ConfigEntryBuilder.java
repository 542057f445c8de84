// Stand-in for the config screen library's ConfigEntryBuilder (Cloth Config): starts the entries
// of a config screen. An entry takes its value as typed text; tooltips and defaults are shown on
// hover and by a reset button, which this text screen has none of.
package me.shedaniel.clothconfig2.api;

import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public final class ConfigEntryBuilder {
    public Entry<Boolean> startBooleanToggle(Component label, boolean value) {
        return new Entry<>(label, value, text -> switch (text) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new IllegalArgumentException("Not true or false: " + text);
        });
    }

    public Entry<Double> startDoubleField(Component label, double value) {
        return new Entry<>(label, value, Double::valueOf);
    }

    public <T extends Enum<?>> Entry<T> startEnumSelector(Component label, Class<T> type, T value) {
        return new Entry<>(label, value, text -> Arrays.stream(type.getEnumConstants())
                .filter(constant -> constant.name().equalsIgnoreCase(text) || constant.toString().equalsIgnoreCase(text))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Not one of " + Arrays.toString(type.getEnumConstants()))));
    }

    public Entry<String> startStrField(Component label, String value) {
        return new Entry<>(label, value, text -> text);
    }

    /** Builder and entry in one: build() hands on the entry as set up. */
    public static final class Entry<T> {
        public final Component label;
        private T value;
        private final Function<String, T> parser;
        private Consumer<T> saveConsumer = newValue -> { };
        private double min = Double.NEGATIVE_INFINITY;
        private double max = Double.POSITIVE_INFINITY;

        private Entry(Component label, T value, Function<String, T> parser) {
            this.label = label;
            this.value = value;
            this.parser = parser;
        }

        public Entry<T> setDefaultValue(T defaultValue) {
            return this;
        }

        public Entry<T> setTooltip(Component... tooltip) {
            return this;
        }

        public Entry<T> setSaveConsumer(Consumer<T> saveConsumer) {
            this.saveConsumer = saveConsumer;
            return this;
        }

        public Entry<T> setMin(double min) {
            this.min = min;
            return this;
        }

        public Entry<T> setMax(double max) {
            this.max = max;
            return this;
        }

        public Entry<T> build() {
            return this;
        }

        public T getValue() {
            return value;
        }

        /** Takes the typed value, or returns the error and keeps the value it had. */
        public String setValue(String text) {
            T parsed;
            try {
                parsed = parser.apply(text);
            } catch (IllegalArgumentException e) {
                return label.getString() + ": " + e.getMessage();
            }
            if (parsed instanceof Double number && (number < min || number > max)) {
                return label.getString() + ": must be from " + min + " to " + max;
            }
            value = parsed;
            return null;
        }

        public void save() {
            saveConsumer.accept(value);
        }
    }
}
