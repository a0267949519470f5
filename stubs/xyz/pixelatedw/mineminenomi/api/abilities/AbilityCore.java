// Stand-in for Mine Mine no Mi's AbilityCore: the registered description of an ability, which makes an ability for each holder.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.ForgeRegistryEntry;

import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;

public class AbilityCore<A extends IAbility> extends ForgeRegistryEntry<AbilityCore<?>> {
    /** Mine Mine no Mi's ability registry, mineminenomi:abilities. */
    public static final ForgeRegistry<AbilityCore<?>> REGISTRY =
            new ForgeRegistry<AbilityCore<?>>(new ResourceLocation("mineminenomi", "abilities"));

    private final String name;
    private final AbilityCategory category;
    private final IFactory<A> factory;
    private final ResourceLocation icon;
    private final SourceHakiNature sourceHakiNature;
    private final List<AbilityDescriptionLine.IDescriptionLine> descriptionLines;

    private AbilityCore(Builder<A> builder) {
        this.name = builder.name;
        this.category = builder.category;
        this.factory = builder.factory;
        this.icon = builder.icon;
        this.sourceHakiNature = builder.sourceHakiNature;
        this.descriptionLines = Collections.unmodifiableList(new ArrayList<>(builder.descriptionLines));
    }

    public String getName() { return name; }

    /** A fresh ability of this core for one holder. */
    public A createAbility() { return factory.createAbility(this); }

    @Override
    public String toString() { return "AbilityCore[" + name + "]"; }

    @FunctionalInterface
    public interface IFactory<A extends IAbility> {
        A createAbility(AbilityCore<A> core);
    }

    public static class Builder<A extends IAbility> {
        private final String name;
        private final AbilityCategory category;
        private final IFactory<A> factory;
        private ResourceLocation icon;
        private SourceHakiNature sourceHakiNature = SourceHakiNature.UNKNOWN;
        private final List<AbilityDescriptionLine.IDescriptionLine> descriptionLines = new ArrayList<>();

        public Builder(String name, AbilityCategory category, IFactory<A> factory) {
            this.name = name;
            this.category = category;
            this.factory = factory;
        }

        /** The type is not kept: the stand-in tells a passive ability by its class. */
        public Builder(String name, AbilityCategory category, AbilityType type, IFactory<A> factory) {
            this(name, category, factory);
        }

        public Builder<A> setIcon(ResourceLocation icon) {
            this.icon = icon;
            return this;
        }

        public Builder<A> setSourceHakiNature(SourceHakiNature nature) {
            this.sourceHakiNature = nature;
            return this;
        }

        public Builder<A> addAdvancedDescriptionLine(AbilityDescriptionLine.IDescriptionLine line) {
            this.descriptionLines.add(line);
            return this;
        }

        public AbilityCore<A> build() { return new AbilityCore<A>(this); }
    }
}
