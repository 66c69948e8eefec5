/*
 * Holds a board square's fixed column and row and the one tile, or null, on it; the board and the
 * game screen read and replace that tile through getPiece and setPiece.
 */
package com.briravik.colorslider;

/**
 * One square of the board, at cells[column][row], holding at most one tile.
 */
public class Cell {
	private final int column;
	private final int row;
	private ColorTile piece;

	Cell(int column, int row) {
		this.column = column;
		this.row = row;
	}

	public int getColumn() {
		return this.column;
	}

	public int getRow() {
		return this.row;
	}

	public boolean isInRow(int row) {
		return this.row == row;
	}

	public boolean isInColumn(int column) {
		return this.column == column;
	}

	public boolean hasPiece() {
		return this.piece != null;
	}

	public ColorTile getPiece() {
		return this.piece;
	}

	public void setPiece(ColorTile piece) {
		this.piece = piece;
	}

	/**
	 * Reads the tile's colour directly, so only call it once hasPiece is true.
	 */
	public int getPieceColorIndex() {
		return this.piece.colorIndex;
	}
}
