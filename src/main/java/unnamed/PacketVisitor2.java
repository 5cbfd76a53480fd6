/*
 * Declares 62 visit overloads, one for each packet or record type listed, so an implementation
 * handles each type in its own method. Java picks the overload from the argument's compile-time
 * type, so passing a value of a listed type reaches its own method.
 */
package unnamed;

/**
 * An implementation must also provide whatever PacketHandler2 declares, on top of every overload
 * here.
 */
public interface PacketVisitor2 extends PacketHandler2
{
	void visit(ChatPacket packet);

	void visit(TitlePacket packet);

	void visit(VehiclePacket packet);

	void visit(AnimationPacket packet);

	void visit(EntryData packet);

	void visit(EffectPacket packet);

	void visit(PlayerSpawnPacket packet);

	void visit(SlotStatePacket packet);

	void visit(CountMapPacket packet);

	void visit(PacketBlockAction packet);

	void visit(ExperiencePacket packet);

	void visit(UpdatePacket packet);

	void visit(BlockChange packet);

	void visit(BlockChangePacket packet);

	void visit(ItemPacket packet);

	void visit(StringArrayPacket packet);

	void visit(ChunkData2 packet);

	void visit(MapPacket packet);

	void visit(ExplosionPacket packet);

	void visit(CloseWindowPacket packet);

	void visit(CollectItemPacket packet);

	void visit(SlotDataPacket packet);

	void visit(TimePacket packet);

	void visit(ItemSlot packet);

	void visit(PacketCustomPayload packet);

	void visit(DisconnectPacket packet);

	void visit(EntityLink packet);

	void visit(SoundPacket packet);

	void visit(LeashPacket packet);

	void visit(KeepAlivePacket packet);

	void visit(GameStatePacket packet);

	void visit(ExpOrbPacket packet);

	void visit(ChunkData packet);

	void visit(ChunkDataPacket packet);

	void visit(HandshakePacket packet);

	void visit(LoginPacket packet);

	void visit(RespawnPacket packet);

	void visit(PlayerPosLook packet);

	void visit(ScoreboardPacket packet);

	void visit(MovementPacket packet);

	void visit(isHomeBound packet);

	void visit(ChangeGamePacket packet);

	void visit(tickLeash packet);

	void visit(StateRecord packet);

	void visit(HeldItemPacket packet);

	void visit(ServerListPacket packet);

	void visit(SlotPacket packet);

	void visit(ItemStackListTag packet);

	void visit(ObjectivePacket packet);

	void visit(isAngry packet);

	void visit(ScaledCountPacket packet);

	void visit(ValueRecord packet);

	void visit(TeamPacket packet);

	void visit(SavedEntry packet);

	void visit(StatisticPacket packet);

	void visit(UuidValue packet);

	void visit(ResourcePackPacket resourcePackPacket);

	void visit(ScorePacket packet);

	void visit(WindowSlotPacket packet);

	void visit(SpawnPositionPacket packet);

	void visit(GroupListPacket packet);

	void visit(MapChunkBulkPacket packet);
}
