// Stand-in for Mine Mine no Mi's AbilityDescriptionLine: a line of an ability's description, made for an entity.
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.ITextComponent;

public class AbilityDescriptionLine {
    @FunctionalInterface
    public interface IDescriptionLine {
        ITextComponent create(LivingEntity entity, IAbility ability);
    }
}
