package GameGDX.GUIData;

/**
 * A named GUI group of the shipped GUI data.
 */
public class IGroup {
}
